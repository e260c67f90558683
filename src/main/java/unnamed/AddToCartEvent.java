/*
 * Subclass of qs, typed on itself, whose a() yields the fixed string "addToCart".
 */
package unnamed;

import java.math.BigDecimal;

public class AddToCartEvent extends qs<AddToCartEvent> {
    static final BigDecimal MICROS_PER_UNIT = BigDecimal.valueOf(1000000);

    @Override
    String a() {
        return "addToCart";
    }
}
