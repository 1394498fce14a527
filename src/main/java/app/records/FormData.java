/*
 * A plain mutable record with one field for each column of the four tables, ordered by its
 * caption.
 */
package app.records;

/**
 * One record of the person, corp, vehicle or watercraft table. type is the table, record the
 * record's caption (column "record"), by which records sort; id is the row's _id, 0 while unsaved.
 */
public final class FormData implements Comparable<FormData> {
    public long id;
    public String type;
    public String record;
    public String title;
    public String firstName;
    public String lastName;
    public String position;
    public String street;
    public String city;
    public String state;
    public String zip;
    public String phone;
    public String email;
    public String website;
    public String name;
    public String department;
    public String make;
    public String model;
    public String year;
    public String bodyType;
    public String vin;
    public String odometer;
    public String measure;
    public String style;
    public String color;
    public String length;
    public String hullId;
    public String features;

    @Override
    public final int compareTo(FormData another) {
        // String.compareTo orders by character code, so sorting is case-sensitive ("Zoe" before
        // "adam"), and both records need a non-null record.
        return record.compareTo(another.record);
    }
}
