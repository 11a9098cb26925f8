/*
 * Feeds a ViewPager one page per ScreenItem. instantiateItem inflates layout_screen, fills in the
 * title, description and image, adds the page to the container and returns the View itself as the
 * page key. isViewFromObject compares that key by identity, and destroyItem removes it. The list
 * is held by reference, so getCount follows its current size.
 */
package intro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.garvalix.free.app17.R;

import java.util.List;

/**
 * Inflates one intro page per ScreenItem.
 */
public class IntroViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<ScreenItem> screenItems;

    public IntroViewPagerAdapter(Context context, List<ScreenItem> screenItems) {
        this.context = context;
        this.screenItems = screenItems;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated unattached so that the addView below is the only attach, since a PagerAdapter
        // must add its own pages.
        View page = LayoutInflater.from(context).inflate(R.layout.layout_screen, container, false);
        ScreenItem item = screenItems.get(position);
        ((TextView) page.findViewById(R.id.intro_title)).setText(item.getTitle());
        ((TextView) page.findViewById(R.id.intro_description)).setText(item.getDescription());
        ((ImageView) page.findViewById(R.id.intro_img)).setImageResource(item.getScreenImg());
        container.addView(page);
        return page;
    }

    @Override
    public int getCount() {
        return screenItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works only because instantiateItem returns the page View itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
