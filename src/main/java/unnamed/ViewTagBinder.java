package unnamed;

public final class ViewTagBinder extends ItemBinder {

    public final Class tagType;

    public ViewTagBinder(Class cls) {
        this.tagType = cls;
    }

    @Override
    public final void bind(ViewHolder viewHolder, Object obj) {
        Class cls = this.tagType;
        // Each bound item goes to the holder's builder together with tagType.
        viewHolder.builder.tag(cls, obj);
    }
}
