/*
 * Stand-in for the device identification SDK's solution configurator type: the JSON configuration
 * that goes with an identification (DefaultSolutionConfigurator implements it).
 */
package br.com.garbelor.machineidentificator.gbaslib.util;

public interface ISolutionConfigurator {
    String getJSONWithConfiguration();
}
