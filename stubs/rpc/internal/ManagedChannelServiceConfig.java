// Stand-in for the RPC library's parsed service config.
package rpc.internal;

import java.util.Map;
import java.util.Objects;

public class ManagedChannelServiceConfig {
    public rpcapi.ConfigSelector defaultConfigSelector;
    public Object retryThrottling;
    // Load-balancing config (a BalancerPolicySelection).
    public Object loadBalancingConfig;
    // Health-check config.
    public Map healthCheckingConfig;

    public rpcapi.ConfigSelector getDefaultConfigSelector() {
        // Returns the stored field; gRPC builds a selector from the method configs, or null when
        // it has none.
        return defaultConfigSelector;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ManagedChannelServiceConfig)) {
            return false;
        }
        ManagedChannelServiceConfig that = (ManagedChannelServiceConfig) other;
        return Objects.equals(defaultConfigSelector, that.defaultConfigSelector) && Objects.equals(retryThrottling, that.retryThrottling) && Objects.equals(loadBalancingConfig, that.loadBalancingConfig) && Objects.equals(healthCheckingConfig, that.healthCheckingConfig);
    }

    @Override
    public int hashCode() {
        return Objects.hash(defaultConfigSelector, retryThrottling, loadBalancingConfig, healthCheckingConfig);
    }
}
