// Stand-in for libphonenumber's phone-number description metadata.
package phonemeta;

public class NumberDesc {
    public String nationalPattern = "";
}
