package listener;

/**
 * Receives the result of an address lookup.
 */
public interface AddressListener {

    /**
     * The address text, or null when none was found.
     */
    void onAddressFound(String address);
}
