package sdk.wappier.com.validation;

import java.util.Currency;

public final class CurrencyValidator {

    /**
     * @return whether code is an ISO 4217 currency code, such as "EUR".
     */
    public static boolean isValid(String code) {
        try {
            // Codes are case-sensitive: "EUR" passes and "eur" fails.
            Currency.getInstance(code);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
