/*
 * Immutable description of one home banner: an image resource, a content-description int and an
 * action. One constructor builds a page or external-page item from a URI, the other a menu item
 * from an alias. getCarrosselItemActionType tells callers which of uri or menuAlias was filled in.
 */
package br.com.melnedor.Caixa.domain.model.bean;

public class BannerHomeItem {

    private String menuAlias;
    private int resourceId;
    private BannerHomeItemActionType bannerHomeItemActionType;
    private int contentDescription;
    private String uri;

    /**
     * isExternalLink is unboxed here, so it picks EXTERNAL_PAGE when true and PAGE otherwise;
     * menuAlias stays null for these items.
     */
    public BannerHomeItem(String uri, int resourceId, int contentDescription, Boolean isExternalLink) {
        this.uri = uri;
        this.resourceId = resourceId;
        this.contentDescription = contentDescription;
        if (isExternalLink)
            this.bannerHomeItemActionType = BannerHomeItemActionType.EXTERNAL_PAGE;
        else
            this.bannerHomeItemActionType = BannerHomeItemActionType.PAGE;
    }

    /**
     * Menu item: the action is always MENU and uri stays null.
     */
    public BannerHomeItem(int resourceId, int contentDescription, String menuAlias) {
        this.menuAlias = menuAlias;
        this.resourceId = resourceId;
        this.bannerHomeItemActionType = BannerHomeItemActionType.MENU;
        this.contentDescription = contentDescription;
    }

    public BannerHomeItemActionType getCarrosselItemActionType() {
        return bannerHomeItemActionType;
    }

    public int getContentDescription() {
        return contentDescription;
    }

    public String getMenuAlias() {
        return menuAlias;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getUri() {
        return uri;
    }

    public enum BannerHomeItemActionType {PAGE, EXTERNAL_PAGE, MENU}
}
