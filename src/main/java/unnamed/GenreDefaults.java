/*
 * Builds the fallback genre list from the string array resource default_genres, wrapping each
 * string in a Genre in array order.
 */
package unnamed;

import android.content.Context;

import com.couplower.yu.R;
import com.telnovan.huangmei.mvvm.genre.Genre;

import java.util.ArrayList;

/**
 * The built-in genre (school) list, used until the Genre table has answered once.
 */
public final class GenreDefaults {
    private GenreDefaults() {
    }

    /**
     * Each call returns a new mutable ArrayList, so callers may change it without affecting later
     * calls; an empty resource array gives an empty list.
     */
    public static ArrayList<Genre> defaultGenres(Context context) {
        ArrayList<Genre> genres = new ArrayList<>();
        for (String name : context.getResources().getStringArray(R.array.default_genres)) {
            genres.add(new Genre(name));
        }
        return genres;
    }
}
