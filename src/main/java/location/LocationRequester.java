package location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;

import listener.AddressListener;

/**
 * Looks up the street address of a location with the Geocoder.
 */
public class LocationRequester {

    /**
     * Receives the locations a LocationTracker reports.
     */
    public interface LocationListener {
        void onLocationChanged(Location location);
    }

    /**
     * Answers the listener with the address lines joined by ", ", or null when there is no
     * geocoder, no match or the lookup fails.
     */
    public void request(Context context, Location location, AddressListener listener) {
        // Stays null unless a match is found, so no geocoder, no match and an IOException all give
        // the same answer.
        String address = null;
        if (Geocoder.isPresent()) {
            try {
                // Only the first match is asked for and used.
                List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address found = addresses.get(0);
                    StringBuilder text = new StringBuilder();
                    // An address with no lines reports -1 here, so the loop never runs and the
                    // listener gets an empty string, not null.
                    for (int i = 0; i <= found.getMaxAddressLineIndex(); i++) {
                        if (i > 0) {
                            text.append(", ");
                        }
                        text.append(found.getAddressLine(i));
                    }
                    address = text.toString();
                }
            } catch (IOException e) {
                // no address
            }
        }
        // The listener is called exactly once, on the calling thread, whatever the outcome.
        listener.onAddressFound(address);
    }
}
