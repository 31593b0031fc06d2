/*
 * Stand-in for the heartbeat SDK's app-scan contract: what ScanAppsInitializer, handed to its
 * presenter, is told of the scan's event.
 */
package br.com.galritec.heartbeat.protector;

public interface AppScannerContract {

    void onEventSent();

    void onEventCached();
}
