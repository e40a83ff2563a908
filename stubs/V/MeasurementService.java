// Stand-in for the analytics library's measurement service that hits go through (outside code
// that can't be had): nothing is sent, so it holds nothing.
package V;

public class MeasurementService {
}
