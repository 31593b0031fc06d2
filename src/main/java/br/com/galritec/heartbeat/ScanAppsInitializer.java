package br.com.galritec.heartbeat;

import android.content.Context;

import br.com.galritec.heartbeat.protector.AppScannerContract;

/**
 * Implements AppScannerContract, and init passes this to the presenter it builds, together with
 * every object created before it.
 */
public class ScanAppsInitializer implements AppScannerContract {

    // The protector's dispatcher resolves each numeric id to a constructor, method or field.
    public void init(Context context) {
        // Every initializer shown calls this first, before any dispatched create or invoke.
        Application.start(context);
        // The objects are created in dependency order: repository needs gson and executor, storage
        // needs repository, decrypter needs storage, and useCase needs both decrypter and
        // configurationRepository.
        Object instance = Application$ScanAppsInitializer.create(-1890538412, new Object[]{context});
        Object executor = Application$ScanAppsInitializer.create(731294803, null);
        Object gson = Application$ScanAppsInitializer.create(787131458, new Object[]{context});
        Object repository = Application$ScanAppsInitializer.create(-21439, new Object[]{gson, executor});
        Object storage = Application$ScanAppsInitializer.create(-867062720, new Object[]{context, repository});
        Object decrypter = Application$ScanAppsInitializer.create(1029352511, new Object[]{executor, storage});
        Object converter = Application$ScanAppsInitializer.create(-607605666, null);
        Object configurationRepository = Application$ScanAppsInitializer.create(1809755229, new Object[]{context, converter});
        Object useCase = Application$ScanAppsInitializer.create(-2096255908, new Object[]{configurationRepository, decrypter});
        Object connectionInfo = Application$ScanAppsInitializer.create(-1186354085, new Object[]{context});
        Object environment = Application$ScanAppsInitializer.create(-541152182, new Object[]{context});
        Object dexFilePair = Application$ScanAppsInitializer.invoke(instance, -1790137271, null);

        Object presenter = Application$ScanAppsInitializer.create(-1876120504, new Object[]{
                context,
                this,
                dexFilePair,
                useCase,
                configurationRepository,
                connectionInfo,
                environment});

        Application$ScanAppsInitializer.invoke(presenter, -2035110841, null);
    }

    public void onEventSent() {
        ((Integer) Application$ScanAppsInitializer.invokeStatic(-1067602907, new Object[]{"EventLib", "Success request"})).intValue();
    }

    public void onEventCached() {
        ((Integer) Application$ScanAppsInitializer.invokeStatic(-1067602907, new Object[]{"EventLib", "Failure request"})).intValue();
    }
}
