/*
 * A plain state holder. Label, selected and value can change after construction, while key and id
 * are fixed. A tag therefore keeps pointing at the same filter entry while its label or selection
 * is updated.
 */
package unnamed;

/**
 * A selectable filter tag shown by item_simple_tag: its label, the key naming the filter it stands
 * for ("all", "artist", "genre", "type", ...), an id within that filter, an optional count text
 * (value) and whether it is selected.
 */
public final class TagState {
    private String label;
    private final String key;
    private final int id;
    private boolean selected;
    /**
     * Null until setValue is called.
     */
    private String value;

    public TagState(String label) {
        // A label-only tag gets an empty key and id 0, and starts unselected.
        this(label, "", 0, false);
    }

    public TagState(String label, String key, int id, boolean selected) {
        this.label = label;
        this.key = key;
        this.id = id;
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
