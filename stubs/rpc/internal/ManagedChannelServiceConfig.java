// Stand-in for the RPC library's parsed service config.
package rpc.internal;

import java.util.Map;
import java.util.Objects;

public class ManagedChannelServiceConfig {
    public q6.J_2 defaultConfigSelector;
    public Object retryThrottling;
    // Load-balancing config (a BalancerPolicySelection).
    public Object loadBalancingConfig;
    // Health-check config.
    public Map healthCheckingConfig;

    public q6.J_2 getDefaultConfigSelector() {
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
