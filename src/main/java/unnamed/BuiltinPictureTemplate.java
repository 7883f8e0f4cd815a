/*
 * Describes a picture template bundled with the app, whose dimensions, scale, thumbnail and
 * picture list are all read from app resources named by the template key plus a fixed suffix. The
 * static loaders build one instance per name in the builtin template names array. getItems turns
 * the key's picture array into RotatedImageLayer sources and also records each one in itemMap by
 * picture name, so later lookups by name find the same layer objects.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.qihoo360.ilauncher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BuiltinPictureTemplate extends PictureTemplate{

    public BuiltinPictureTemplate(Context context, String key) {
        super(context, key);
    }


    @Override
    public int getTemplateWidth() {
        // The span in cells comes from the integer resource key + "_span_x"; for key "k" that is
        // "k_span_x".
        return ResourceHelper.getIntegerByName(this.context, this.key+ "_span_x");
    }

    @Override
    public int getTemplateHeight() {
        return ResourceHelper.getIntegerByName(this.context, this.key+ "_span_y");
    }

    @Override
    public int getSourceWidth() {
        return ResourceHelper.getIntegerByName(this.context, this.key+ "_icon_x");
    }

    @Override
    public int getSourceHeight() {
        return ResourceHelper.getIntegerByName(this.context, this.key+ "_icon_y");
    }

    /**
     * Returns templates in the order of the names array. Resources are only read when a getter is
     * called, so a name with missing resources still yields an instance here.
     */
    public static List<PictureTemplate> loadBuiltinTemplates(Context context){
        List<PictureTemplate> result = new ArrayList<PictureTemplate>();
        String[] names = context.getResources().getStringArray(R.array.builtin_picture_widget_template_names);
        for(int i=0; i<names.length; i++){
            result.add(new BuiltinPictureTemplate(context, names[i]));
        }
        return result;
    }

    /**
     * Assumes the names array is non-empty: the first entry is the default, and an empty array
     * would throw ArrayIndexOutOfBoundsException.
     */
    public static PictureTemplate loadDefaultTemplate(Context context){
        String[] names = context.getResources().getStringArray(R.array.builtin_picture_widget_template_names);
        return new BuiltinPictureTemplate(context, names[0]);
    }

    @Override
    protected List<AbstractPictureSource> getItems() {
        List<AbstractPictureSource> result = new ArrayList<AbstractPictureSource>();
        String[] pictures = ResourceHelper.getStringArrayByName(this.context, "picture_widget_pictures_" + this.key);
        // itemMap is replaced on each call, so it only holds the layers from the latest getItems
        // result.
        this.itemMap = new HashMap<String, AbstractPictureSource>();
        for(int i=0; i<pictures.length; i++){
            RotatedImageLayer g = new RotatedImageLayer(context, this, pictures[i]);
            this.itemMap.put(pictures[i], g);
            result.add(g);
        }

        return result;
    }


    @Override
    public Bitmap getThumbnail(boolean useLowQuality) {
        return BitmapUtils.decodeResourceSampled(this.context.getResources(), ResourceHelper.getResourceId(this.context,
                "drawable", this.key + "_front_bitmap"), 1, useLowQuality);
    }

    @Override
    public float getScaleX() {
        // Scale is stored as a percentage integer, so a resource value of 150 yields 1.5f.
        return ResourceHelper.getIntegerByName(this.context, this.key+ "_scale_x") / 100.00f;
    }

    @Override
    public float getScaleY() {
        return ResourceHelper.getIntegerByName(this.context, this.key + "_scale_y") / 100.00f;
    }


    /**
     * Does an exact, case-sensitive match against the builtin names; a null key gives false
     * because equals(null) is false.
     */
    public static boolean isBuiltinTemplate(Context context, String key){
        boolean result = false;
        String[] names = context.getResources().getStringArray(R.array.builtin_picture_widget_template_names);
        for(int i=0; i<names.length; i++){
            if(names[i].equals(key)){
                result = true;
                break;
            }
        }
        return result;
    }
}
