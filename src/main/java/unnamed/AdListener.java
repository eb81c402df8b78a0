/*
 * Empty listener interface: implementing it requires no methods.
 */
package unnamed;

public interface AdListener {
}
