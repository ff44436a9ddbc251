/*
 * Holds the toolbar and the recycler view found in the inflated root. It meets the binding
 * contract with no-op members, since there are no variables or observed fields to apply.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.couplower.yu.R;

/**
 * Binding of activity_audio_cache (what the data-binding compiler generates as
 * ActivityAudioCacheBinding): the toolbar and the list; the layout binds no variables.
 */
public class AudioCacheBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    public AudioCacheBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero is the number of observable local fields, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        this.recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        // Clears any tag on the root before setRootTag stores this binding on it, so the root can
        // later be mapped back to this object.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
