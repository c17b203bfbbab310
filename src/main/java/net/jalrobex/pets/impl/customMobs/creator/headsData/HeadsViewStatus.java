/*
 * Holds one player's browsing state for the heads menu: the category being viewed, the current
 * page and the search query. Each setter returns this, so calls can be chained.
 * HeadsHandler.getStatus creates an empty instance on first lookup, so its fields start null and
 * its page starts at 0.
 */
package net.jalrobex.pets.impl.customMobs.creator.headsData;

import java.util.UUID;

public class HeadsViewStatus {
    private UUID player;
    private HeadCategory viewingCategory;
    /**
     * HeadsHandler pages are 1-based: page 1 covers heads 0 to 44, and page 2 starts at index 45.
     */
    private int currentPage;
    private String query;

    public String getQuery() {
        return query;
    }

    public HeadsViewStatus setQuery(String query) {
        this.query = query;
        return this;
    }

    public UUID getPlayer() {
        return player;
    }

    public HeadsViewStatus setPlayer(UUID player) {
        this.player = player;
        return this;
    }

    public HeadCategory getViewingCategory() {
        return viewingCategory;
    }

    public HeadsViewStatus setViewingCategory(HeadCategory viewingCategory) {
        this.viewingCategory = viewingCategory;
        return this;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public HeadsViewStatus setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }
}
