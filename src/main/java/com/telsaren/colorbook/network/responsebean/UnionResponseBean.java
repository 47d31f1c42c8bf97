/*
 * Bundles several configuration parts in one response: the banner list from banner_new, a
 * CollectionBean, and a version number. Callers read each part through its getter.
 */
package com.telsaren.colorbook.network.responsebean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnionResponseBean {

    @Expose
    @SerializedName(value = "banner_new")
    private List<BannerItem> banners;

    @Expose
    @SerializedName(value = "collectionBean")
    private CollectionBean collectionBean;

    /**
     * Has neither Gson annotation, unlike the other fields, so whether Gson fills it depends on
     * how the Gson instance reading this class is configured.
     */
    private int version;

    public List<BannerItem> getBanners() {
        return banners;
    }

    public CollectionBean getCollectionBean() {
        return collectionBean;
    }

    public int getVersion() {

        return version;
    }

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }

    public void setCollectionBean(CollectionBean collectionBean) {
        this.collectionBean = collectionBean;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
