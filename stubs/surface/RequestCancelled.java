// Stand-in for the exception of a cancelled surface request.
package surface;

public class RequestCancelled extends Exception {
}
