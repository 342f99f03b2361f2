// Stand-in for the WebView support library's web settings boundary interface.
package org.chromium.support_lib_boundary;

public interface WebSettingsBoundaryInterface {
    void setPaymentRequestEnabled(boolean enabled);
}
