/*
 * Holds a list of named URLs; each LinksBean pairs a display name with its url string.
 */
package com.elvozo.mchprog.model.bean.entity;

import java.util.List;

/**
 * The links LinkDialog offers, one row per entry.
 */
public class RecommendEntity {
    /**
     * Null when the JSON has no links key, so check before counting rows.
     */
    private List<LinksBean> links;

    public List<LinksBean> getLinks() {
        return links;
    }

    public void setLinks(List<LinksBean> links) {
        this.links = links;
    }

    /**
     * Static, so it can be deserialized without an outer instance.
     */
    public static class LinksBean {
        private String name;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
