package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class PriceOverviewAdapter extends BaseOverviewAdapter {

    public PriceOverviewAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemType(Object item) {
        // Type 3 is free and type 4 is charged with a discount, free for a limited time. Type 5 is
        // everything else, including charged items without discount and items that are not
        // ThemeDetail.
        int type = 5;
        if (item instanceof ThemeDetail) {
            ThemeDetail theme = (ThemeDetail) item;
            switch (theme.payType) {
                case FREE:
                    type = 3;
                    break;
                case CHARGE:
                    // No discount leaves the switch with type still at 5.
                    if (theme.discount <= 0) {
                        break;
                    }
                    type = 4;
                    break;
            }
        }
        return type;
    }

    @Override
    protected void updateItemSize(View view, Bitmap bitmap, Object item) {
        if (item instanceof ThemeDetail) {
            ThemeDetail theme = (ThemeDetail) item;
            // The size comes from the first ThemeDetail cover. It is kept while both dimensions are
            // nonzero.
            if(itemWidth == 0 || itemHeight == 0) {
                    ImageSize size = ThemeUtils.parseImageSize(theme.cover, 120, 80);
                    itemWidth = size.width;
                    itemHeight = size.height;
            }
        }
    }

}
