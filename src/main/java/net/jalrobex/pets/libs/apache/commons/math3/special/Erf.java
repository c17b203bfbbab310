/*
 * Computes the error function and its complement through the regularized incomplete gamma
 * functions, since erf(x) = P(1/2, x²) and erfc(x) = Q(1/2, x²) for x ≥ 0. Odd symmetry handles
 * negative x. The interval form picks erf or erfc differences to avoid cancellation, and the
 * inverses use piecewise polynomials in a transformed variable.
 */
package net.jalrobex.pets.libs.apache.commons.math3.special;

import org.apache.commons.math3.util.FastMath;

public class Erf {
   private static final double a = 0.4769362762044697;

   private Erf() {
   }

   public static double erf(double x) {
      // Beyond |x| = 40, erf is ±1 to double precision, so the gamma series is skipped and x*x
      // cannot grow huge.
      if (FastMath.abs(x) > 40.0D) {
         return x > 0.0D ? 1.0D : -1.0D;
      } else {
         // Tolerance 1e-15 and at most 10000 iterations go to the gamma evaluation. For x = -1,
         // P(0.5, 1) ≈ 0.8427, so the result is -0.8427.
         double p = Gamma.regularizedGammaP(0.5D, x * x, 1.0E-15D, 10000);
         return x < 0.0D ? -p : p;
      }
   }

   public static double erfc(double x) {
      // For large |x|, erfc tends to 0 on the positive side and to 2 on the negative side.
      if (FastMath.abs(x) > 40.0D) {
         return x > 0.0D ? 0.0D : 2.0D;
      } else {
         double q = Gamma.regularizedGammaQ(0.5D, x * x, 1.0E-15D, 10000);
         // erfc(-x) = 2 - erfc(x), so negative x reuses Q(1/2, x²) for |x|.
         return x < 0.0D ? 2.0D - q : q;
      }
   }

   public static double erf(double x1, double x2) {
      // Swapping makes x1 ≤ x2; the integral from x1 to x2 is the negative of the one from x2 to
      // x1.
      if (x1 > x2) {
         return -erf(x2, x1);
      } else if (x1 < -0.4769362762044697D) {
         if (x2 < 0.0D) {
            return erfc(-x2) - erfc(-x1);
         } else {
            return erf(x2) - erf(x1);
         }
      } else {
         // For a positive interval whose top passes that point, erf values near 1 lose digits when
         // subtracted, while erfc(x1) - erfc(x2) keeps them.
         return x2 > 0.4769362762044697D && x1 > 0.0D ? erfc(x1) - erfc(x2) : erf(x2) - erf(x1);
      }
   }

   public static double erfInv(double x) {
      int flag = Gamma.c();
      // w = -log(1 - x²): x = 0 gives w = 0, and x = ±1 gives an infinite w.
      double w = -FastMath.log((1.0D - x) * (1.0D + x));
      double p;
      // w < 6.25 means |x| below about 0.999. The Horner polynomial runs in w - 3.125, centred on
      // the range [0, 6.25).
      if (w < 6.25D) {
         w -= 3.125D;
         p = 1.6536545626831027D + (0.24015818242558962D + (-0.006033670871430149D + (-7.40702534166267E-4D
               + (1.8673420803405714E-4D + (-1.3882523362786469E-5D + (-1.3654692000834679E-6D
               + (4.2347877827932404E-7D + (-2.9070369957882005E-8D + (-4.112633980346984E-9D
               + (1.0512122733215323E-9D + (-5.415412054294628E-11D + (-1.2975133253453532E-11D
               + (2.6335093153082323E-12D + (-8.151934197605472E-14D + (-4.054566272975207E-14D
               + (6.637638134358324E-15D + (2.0972767875968562E-17D + (-1.333171662854621E-16D
               + (1.1157877678025181E-17D + (1.28584807152564E-18D + (-1.6850591381820166E-19D
               + -3.64441206401782E-21D * w) * w) * w) * w) * w) * w) * w) * w) * w) * w) * w)
               * w) * w) * w) * w) * w) * w) * w) * w) * w) * w) * w;
         if (flag != 0) {
            // p approximates erfInv(x)/x, so multiplying by x restores the sign: x = 0 gives 0.
            return p * x;
         }
      }

      if (w < 16.0D) {
         // For 6.25 ≤ w < 16, sqrt(w) lies in [2.5, 4) and is centred at 3.25.
         w = FastMath.sqrt(w) - 3.25D;
         p = 3.0838856104922208D + (1.0052589676941592D + (0.005370914553590064D + (-0.003751208507569241D
               + (0.002491442096107851D + (-0.0016882755560235047D + (9.532893797373805E-4D
               + (-3.550375203628475E-4D + (2.4031110387097894E-5D + (6.828485145957318E-5D
               + (-4.7318229009055734E-5D + (1.2475304481671779E-5D + (2.9234449089955446E-6D
               + (-4.013867526981546E-6D + (1.5027403968909828E-6D + (1.8239629214389228E-8D
               + (-2.7517406297064545E-7D + (9.075656193888539E-8D + 2.2137376921775787E-9D * w) * w) * w) * w)
               * w) * w) * w) * w) * w) * w) * w) * w) * w) * w) * w) * w) * w) * w;
         if (flag != 0) {
            return p * x;
         }
      }

      double result;
      // Only x = ±1 makes w infinite here, and result times x then gives +∞ or -∞.
      if (Double.isInfinite(w)) {
         result = Double.POSITIVE_INFINITY;
      } else {
         // For w ≥ 16, sqrt(w) is at least 4 and the polynomial is centred at 5.
         w = FastMath.sqrt(w) - 5.0D;
         p = 4.849906401408584D
            + (
               1.0103004648645344D
                  + (
                     -1.3871931833623122E-4D
                        + (
                           -2.1503011930044477E-4D
                              + (
                                 7.599527703001776E-5D
                                    + (
                                       -1.968177810553167E-5D
                                          + (
                                             4.526062597223154E-6D
                                                + (
                                                   -9.9298272942317E-7D
                                                      + (
                                                         2.2900482228026655E-7D
                                                            + (
                                                               -6.771199775845234E-8D
                                                                  + (
                                                                     2.914795345090108E-8D
                                                                        + (
                                                                           -1.496002662714924E-8D
                                                                              + (
                                                                                 7.61570120807834E-9D
                                                                                    + (
                                                                                       -3.789465440126737E-9D
                                                                                          + (
                                                                                             1.5076572693500548E-9D
                                                                                                + (
                                                                                                   -2.555641816996525E-10D
                                                                                                      + -2.7109920616438573E-11D
                                                                                                         * w
                                                                                                   )
                                                                                                   * w
                                                                                             )
                                                                                             * w
                                                                                    )
                                                                                    * w
                                                                              )
                                                                              * w
                                                                        )
                                                                        * w
                                                                  )
                                                                  * w
                                                            )
                                                            * w
                                                      )
                                                      * w
                                                )
                                                * w
                                          )
                                          * w
                                    )
                                    * w
                              )
                              * w
                        )
                        * w
                  )
                  * w
            )
            * w;
         if (flag != 0) {
            result = p;
         } else {
            result = Double.POSITIVE_INFINITY;
         }
      }

      return result * x;
   }

   public static double erfcInv(double x) {
      // erfc(y) = x exactly when erf(y) = 1 - x. For example, x = 1 gives erfInv(0) = 0.
      return erfInv(1.0D - x);
   }
}
