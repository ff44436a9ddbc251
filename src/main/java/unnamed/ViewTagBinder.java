/*
 * Item binder that stores each bound item as a tag on the view holder's builder, keyed by the
 * class given at construction.
 */
package unnamed;

public final class ViewTagBinder extends ItemBinder {

    public final Class tagType;

    public ViewTagBinder(Class tagType) {
        this.tagType = tagType;
    }

    @Override
    public final void bind(ViewHolder viewHolder, Object obj) {
        viewHolder.builder.tag(this.tagType, obj);
    }
}
