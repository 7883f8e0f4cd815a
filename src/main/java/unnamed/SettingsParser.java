/*
 * SAX handler that reads a downloaded template's settings.xml and writes the values straight into
 * the DownloadedTemplate given by setTemplate. Text between an element's start and end tags is
 * buffered; at the end tag it is trimmed and parsed as an integer into the template or the current
 * picture, depending on the element name. Each picture element creates a PictureItem named by its
 * position, picks up image paths from matching files in the template directory, and is added to
 * the list at its end tag. endDocument hands the whole list to the template, and every callback
 * does nothing until setTemplate has been called.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class SettingsParser  extends DefaultHandler {

    private Context context;

    private String currentElement;
    private StringBuilder textBuffer = new StringBuilder();
    private PictureItem currentPicture;
    private List<PictureItem> pictures;
    private DownloadedTemplate template;

    public SettingsParser(Context context){
        this.context = context;
    }

    public void setTemplate(DownloadedTemplate template){
        this.template = template;
        // A fresh list per template keeps pictures from an earlier parse with the same handler out
        // of this one.
        this.pictures = new ArrayList<PictureItem>();
    }

    // 不加载外部实体
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startDocument () {
        if(template == null){
            return;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if(template == null){
            return;
        }

        this.textBuffer.append(ch, start, length);
    }

    /**
     * Integer.valueOf throws NumberFormatException on non-numeric text, which aborts the parse,
     * and the loaders catch it. The picture fields, and also the scale and icon fields, are only
     * applied while inside a picture element, so a scale_x outside any picture is ignored.
     */
    private void applyText(String text) {

        if("span_x".equals(this.currentElement)){
            this.template.mSpanX = Integer.valueOf(text);
        }else if("span_y".equals(this.currentElement)){
            this.template.mSpanY = Integer.valueOf(text);
        }else if(this.currentPicture != null){
            if("start_x".equals(this.currentElement)){
                this.currentPicture.mStartX = Integer.valueOf(text);
            }else if("start_y".equals(this.currentElement)){
                this.currentPicture.mStartY = Integer.valueOf(text);
            }else if("rotate_degree".equals(this.currentElement)){
                this.currentPicture.mRotateDegree = Integer.valueOf(text);
            }else if("rotate_center_x".equals(this.currentElement)){
                this.currentPicture.mRotateCenterX = Integer.valueOf(text);
            }else if("rotate_center_y".equals(this.currentElement)){
                this.currentPicture.mRotateCenterY = Integer.valueOf(text);
            }else if("scale_x".equals(this.currentElement)){
                this.template.mScaleX = Integer.valueOf(text);
            }else if("scale_y".equals(this.currentElement)){
                this.template.mScaleY = Integer.valueOf(text);
            }else if("icon_x".equals(this.currentElement)){
                this.template.mIconX = Integer.valueOf(text);
            }else if("icon_y".equals(this.currentElement)){
                this.template.mIconY = Integer.valueOf(text);
            }
        }
    }

    @Override
    public void startElement (String uri, String localName, String qName, Attributes attributes) {
        if(template == null){
            return;
        }

        if("picture".equals(localName)){
            // Pictures are named by position, so the third picture element becomes "picture3", and
            // its image files are the ones PrefixFilter accepts for that name.
            String pictureName = "picture" + (this.pictures.size()+1);
            this.currentPicture = new PictureItem(context, this.template, pictureName);

            File templateDir = this.template.templateDir;
            File[] images = templateDir.listFiles(new PrefixFilter(this, pictureName));
            int dotPos = 0;
            String name = null;
            for(File f : images){
                // The extension is dropped before the suffixes are matched, so
                // "picture1_front.png" becomes "picture1_front" and sets frontPath; a name with no
                // dot, or whose only dot is first, is used whole. If several pictures have a front
                // image, the last one seen sets frontPath.
                dotPos = f.getName().lastIndexOf('.');
                if (dotPos > 0) {
                    name = f.getName().substring(0, dotPos);
                } else {
                    name = f.getName();
                }
                if(name.endsWith("front")){
                    this.template.frontPath = f.getAbsolutePath();
                }else if(name.endsWith("cut_edge")){
                    this.currentPicture.mCutEdgeBitmapPath = f.getAbsolutePath();
                }
            }

        }
        // Starting any element discards buffered text, so a parent's text before a child element
        // is lost.
        this.textBuffer.setLength(0);
        this.currentElement = localName;
    }

    @Override
    public void endElement (String uri, String localName, String qName) {
        if(template == null){
            return;
        }

        if("picture".equals(localName)){
            if(this.currentPicture != null){
                this.pictures.add(this.currentPicture);
                this.currentPicture = null;
            }
        }
        // After a child's end tag currentElement is null, so the end tag of the enclosing element
        // applies nothing; only text inside the innermost element is used.
        if(this.currentElement != null && this.textBuffer.length() > 0){
            applyText(this.textBuffer.toString().trim());
        }
        this.textBuffer.setLength(0);
        this.currentElement = null;
    }

    @Override
    public void endDocument () {
        if(template == null){
            return;
        }
        this.template.pictures = this.pictures;
    }
}
