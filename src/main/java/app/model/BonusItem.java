package app.model;

/**
 * One entry of the "bouns" list
 */
public class BonusItem {
    public String id;
    public int point;
}
