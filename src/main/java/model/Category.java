/*
 * Holds one interview page's id and title; the template passed to the constructor is not kept.
 */
package model;

import powerofattorney.template.PowerOfAttorneyTemplate;

/**
 * One page of the interview. The title may hold "{key}" placeholders, expanded when shown.
 */
public final class Category {
    public int id;
    public String title;

    public Category(PowerOfAttorneyTemplate template, int id, String title) {
        this.id = id;
        this.title = title;
    }
}
