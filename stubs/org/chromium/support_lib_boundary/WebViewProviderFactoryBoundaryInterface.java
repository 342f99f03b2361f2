// Stand-in for the WebView support library's raw provider factory boundary interface.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebViewProviderFactoryBoundaryInterface {
    InvocationHandler getStatics();

    String[] getSupportedFeatures();

    InvocationHandler getWebkitToCompatConverter();
}
