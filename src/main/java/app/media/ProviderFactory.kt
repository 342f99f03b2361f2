package app.media

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/**
 * Typed view of a WebView provider factory: the statics and the converter as boundary interfaces.
 */
interface ProviderFactory {
    fun getStatics(): StaticsBoundaryInterface?

    fun getSupportedFeatures(): Array<String?>?

    fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface?
}
