// Stand-in for the Play services error catcher (outside code that can't be had): catches nothing.
package playservices;

public class PlayServicesErrorCatcher {
}
