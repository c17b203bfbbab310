/*
 * Carries the MathContext and power-operator precedence for EvalEx expressions, created directly
 * or through a fluent Builder whose setters change and return the same builder until build()
 * copies the current values into a new object.
 */
package net.jalrobex.pets.impl.utils.evalex;

import com.udojava.evalex.Expression;
import java.math.MathContext;

public class ExpressionSettings {

	private MathContext mathContext;
	private int powerOperatorPrecedence;

	private ExpressionSettings() {

	}

	public ExpressionSettings(MathContext mathContext, int powerOperatorPrecedence) {
		this.mathContext = mathContext;
		this.powerOperatorPrecedence = powerOperatorPrecedence;
	}


	public MathContext getMathContext() {
		return mathContext;
	}

	public int getPowerOperatorPrecedence() {
		return powerOperatorPrecedence;
	}


	public static Builder builder() {
		return new Builder();
	}


	public static class Builder {

		/**
		 * Defaults are DECIMAL32 precision and EvalEx's standard power precedence, used when no
		 * setter is called.
		 */
		private MathContext mathContext = MathContext.DECIMAL32;
		private int powerPrecedence = Expression.OPERATOR_PRECEDENCE_POWER;

		public Builder mathContext(MathContext mathContext) {
			this.mathContext = mathContext;
			return this;
		}

		public Builder powerOperatorPrecedenceHigher() {
			this.powerPrecedence = Expression.OPERATOR_PRECEDENCE_POWER_HIGHER;
			return this;
		}
		/**
		 * Sets the power precedence directly; whichever of this and powerOperatorPrecedenceHigher
		 * is called last wins.
		 */
		public Builder powerOperatorPrecedence(int powerPrecedence) {
			this.powerPrecedence = powerPrecedence;
			return this;
		}

		public ExpressionSettings build() {
			return new ExpressionSettings(mathContext, powerPrecedence);
		}
	}
}
