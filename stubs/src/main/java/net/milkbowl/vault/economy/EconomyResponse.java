// Stand-in for Vault (net.milkbowl.vault.economy.EconomyResponse), written from this plug-in's calls.
package net.milkbowl.vault.economy;

public class EconomyResponse {

    public enum ResponseType {
        SUCCESS
    }

    public final ResponseType type;

    // The plug-in reads only whether the transaction succeeded, so of what an economy reports the stand-in keeps the type
    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
        this.type = type;
    }

    public boolean transactionSuccess() {
        return type == ResponseType.SUCCESS;
    }
}
