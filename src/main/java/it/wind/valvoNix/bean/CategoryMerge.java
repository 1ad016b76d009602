/*
 * Joins a Category and its categoryId with lists of Option and Tariff entries, with chained
 * setters for all four. Only category, categoryId and options can be passed to the three-argument
 * constructor; the tariff list is filled through setTariff or by adding to the list getTariff
 * returns.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class CategoryMerge {

    public CategoryMerge() {
    }

    /**
     * Field initializers run before this body, so the argument replaces the empty default for
     * options (a null argument leaves options null), while tariff keeps its new empty list.
     */
    public CategoryMerge(Category category, String categoryId , List<Option> options) {
        this.category = category;
        this.categoryId = categoryId;
        this.options = options;
    }

    private Category category;
    private String categoryId;
    private List<Option> options = new ArrayList<Option>();
    private List<Tariff> tariff = new ArrayList<Tariff>();

    public Category getCategory() {
        return category;
    }

    public CategoryMerge setCategory(Category category) {
        this.category = category;
        return this;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public CategoryMerge setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public List<Option> getOptions() {
        return options;
    }

    public CategoryMerge setOptions(List<Option> options) {
        this.options = options;
        return this;
    }

    public List<Tariff> getTariff() {
        return tariff;
    }

    public CategoryMerge setTariff(List<Tariff> tariff) {
        this.tariff = tariff;
        return this;
    }

    @Override
    public String toString() {
        return "CategoryMerge [" +
                "category=" + category +
                ", categoryId=" + categoryId +
                ", options=" + options +
                "]";
    }
}
