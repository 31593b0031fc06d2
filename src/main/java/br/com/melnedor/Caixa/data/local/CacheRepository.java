/*
 * Keeps per-type lists of CachedItem as JSON strings in LocalRepository, one preferences entry per
 * CachedItemType entity name. save stamps an expiry of the type's deadLine in days from now, then
 * reads, updates and rewrites the whole list. getItem reads the list back and returns a match only
 * while it is unexpired. Callers of getItem must pass as cacheKey the same entity name that save
 * used, or they read a different entry.
 */
package br.com.melnedor.Caixa.data.local;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CacheRepository {

    private Gson gson;

    /**
     * Created on first use and then reused; serializeNulls writes null fields as JSON null rather
     * than leaving them out.
     */
    private Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().serializeNulls().create();
        }
        return gson;
    }

    /**
     * Adds amount to the given calendar field of the current time; calcValidate(Calendar.DATE, 15)
     * returns now plus fifteen days in epoch milliseconds.
     */
    public static Long calcValidate(int calendarField, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.add(calendarField, amount);
        return cal.getTimeInMillis();
    }

    public CachedItem getItem(String key, String cacheKey, Context context) {
        List<CachedItem> cachedItems = getItemsFromDisk(cacheKey, context);

        if (cachedItems == null) return null;
        // Matching here uses String.equals, so it is case-sensitive, unlike the CachedItem.equals
        // that save relies on.
        for (CachedItem itemCached : cachedItems) {
            if (itemCached.getKey().equals(key)) {
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();

                // Valid only while the expiry is strictly later than now; the first key match ends
                // the search whether or not it is still valid.
                if (itemCached.getExpiration() > currentTimeMillis) {
                    return itemCached;
                }

                break;
            }
        }

        return null;
    }

    public List<CachedItem> getItemsFromDisk(String cacheKey, Context context) {
        String cachedJson = LocalRepository.newInstance(context).get(cacheKey);

        if (cachedJson != null) {
            // The parameterized type makes Gson build CachedItem objects rather than generic maps.
            Type type = TypeToken.getParameterized(List.class, CachedItem.class).getType();
            return getGson().fromJson(cachedJson, type);
        }
        return null;
    }

    public void save(CachedItem item, Context context) {
        int calendarField = Calendar.DATE;
        item.setExpiration(calcValidate(calendarField, item.getEntity().getDeadLine()));

        List<CachedItem> itemsFromDisk = getItemsFromDisk(item.getEntity().getCacheEntityName(), context);
        if (itemsFromDisk != null) {
            // indexOf relies on CachedItem.equals, so a stored item whose key matches ignoring
            // case is replaced in place.
            int indexOf = itemsFromDisk.indexOf(item);
            if (indexOf >= 0) itemsFromDisk.set(indexOf, item);//replace item
            else itemsFromDisk.add(item);//add item
        } else {
            itemsFromDisk = new ArrayList<>();
            itemsFromDisk.add(item);
        }

        // The whole list is rewritten on every save, so expired entries stay stored until an item
        // with the same key replaces them.
        String jsonUpdate = getGson().toJson(itemsFromDisk);
        LocalRepository.newInstance(context).save(item.getEntity().getCacheEntityName(), jsonUpdate);
    }
}
