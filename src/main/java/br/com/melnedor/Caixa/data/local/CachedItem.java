/*
 * Holds one cached entry: its CachedItemType, a lookup key, a string payload in paylod and an
 * expiry in epoch milliseconds, all turned to and from JSON by CacheRepository.
 */
package br.com.melnedor.Caixa.data.local;

public class CachedItem {
    private CachedItemType entity;
    private String key;
    private String paylod;
    /**
     * Set by CacheRepository.save; getItem returns the item only while this is later than the
     * current time.
     */
    private Long expiration;

    public CachedItemType getEntity() {
        return entity;
    }

    public String getKey() {
        return key;
    }

    public String getPaylod() {
        return paylod;
    }

    public Long getExpiration() {
        return expiration;
    }

    public void setEntity(CachedItemType entity) {
        this.entity = entity;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPaylod(String paylod) {
        this.paylod = paylod;
    }

    public void setExpiration(Long expiration) {
        this.expiration = expiration;
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        CachedItem other = (CachedItem) obj;
        return key != null ? key.equalsIgnoreCase(other.key) : other.key == null;
    }
}
