/*
 * Transition operation that pops back-stack state of a FragmentStackManager at a stored index.
 */
package unnamed;

import java.util.ArrayList;

public final class BackStackCallback implements TransitionOperation
{

    public final int index;
    public final FragmentStackManager manager;

    public BackStackCallback(FragmentStackManager fragmentManager, int index)
    {
        manager = fragmentManager;
        this.index = index;
    }

    @Override
    public final boolean handleTransition(ArrayList arraylist, ArrayList arraylist1)
    {
        FragmentStackManager current = manager;
        // When a primaryNavigation fragment exists and index is negative, that fragment's child
        // manager is asked to pop first; if it returns true, the result is false and the manager's
        // own stack stays unchanged. Otherwise popBackStackState runs with index and 1.
        return (current.primaryNavigation == null || (index >= 0 || !current.primaryNavigation.getChildFragmentManager().popBackStackImmediate(-1, 0))) && manager.popBackStackState(arraylist, arraylist1, index, 1);
    }
}
