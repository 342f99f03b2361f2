// Stand-in for a media load's information.
package mediasource;

public class LoadInfo {
}
