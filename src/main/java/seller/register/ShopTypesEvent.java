/*
 * Request event with no fields of its own; only the inherited params are sent.
 */
package seller.register;

public class ShopTypesEvent extends app.base.ParamsEvent {
}
