/*
 * Each constant pairs the preferences entry name under which CacheRepository stores that type's
 * list with a lifetime in days.
 */
package br.com.melnedor.Caixa.data.local;

public enum CachedItemType {
    /**
     * The stored entry name differs from the constant's name: this list lives under
     * "CACHE_SEGMENTO".
     */
    CACHE_SEGMENTS("CACHE_SEGMENTO", 15),
    CACHE_EXTERNAL_BANNERS("CACHE_EXTERNAL_BANNERS", 1),
    CACHE_LOGED_AUTH_STATE("CACHE_LOGED_AUTH_STATE", 999),
    CACHE_BANNER_INTERVAL("CACHE_BANNER_INTERVAL", 1),
    CACHE_CLIPBOARD("CACHE_CLIPBOARD", 1),
    CACHE_CLIPBOARD_PIX_KEY("CACHE_CLIPBOARD_PIX_KEY", 1),
    CACHE_BUSINESS_ALERT("CACHE_BUSINESS_ALERT", 1);

    /**
     * Number of days added with Calendar.DATE when an item is saved, for example 999 for
     * CACHE_LOGED_AUTH_STATE.
     */
    private final int deadLine;
    private final String cacheEntityName;

    CachedItemType(String cacheEntityName, int deadLine) {
        this.cacheEntityName = cacheEntityName;
        this.deadLine = deadLine;
    }

    public String getCacheEntityName() {
        return cacheEntityName;
    }

    public int getDeadLine() {
        return deadLine;
    }
}
