/*
 * Corner size fixed in pixels, returned unchanged whatever bounds getCornerSize receives.
 * Instances compare by their float value and print as the value followed by "px", such as "8.0px".
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class PixelCornerSize implements CornerSizeSource
{

    public final float size;

    public PixelCornerSize(float size)
    {
        this.size = size;
    }

    @Override
    public final float getCornerSize(RectF rectf)
    {
        return size;
    }

    public final boolean equals(Object obj)
    {
        if (this != obj)
        {
            if (!(obj instanceof PixelCornerSize))
            {
                return false;
            }
            // Compared with !=, so a NaN size never equals another instance, though an instance
            // still equals itself.
            if (size != ((PixelCornerSize)obj).size)
            {
                return false;
            }
        }
        return true;
    }

    public final int hashCode()
    {
        Object aobj[] = new Object[1];
        aobj[0] = Float.valueOf(size);
        return Arrays.hashCode(aobj);
    }

    public final String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(size);
        stringbuilder.append("px");
        return stringbuilder.toString();
    }
}
