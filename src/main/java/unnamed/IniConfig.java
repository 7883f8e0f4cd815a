/*
 * Parses INI-style UTF-8 text into Properties per section, reading the stream in 4096-character
 * chunks and driving a character-level state machine with ParseState. A semicolon or hash starts a
 * comment that runs to the end of the line, and a backslash adds the next character literally. The
 * first colon or equals sign ends a key, and values are trimmed at line end. Pairs before any
 * section header go to defaultProps; the rest are stored per section, and AdaptManager reads them
 * back with getSectionValue and sectionNames.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class IniConfig {
	

    /**
     * Holds key/value pairs that appear before the first section header.
     */
    private Properties defaultProps = new Properties();

  
    /**
     * Maps each section name to its own Properties; HashMap order decides the order in which
     * sectionNames returns them.
     */
    private Map<String, Properties> sectionProps = new HashMap<String, Properties>();

   
    /**
     * Does not close the stream; the caller owns it. Parsing state, key and value live outside the
     * chunk loop, so a token split across two chunks is still read whole.
     */
    public void load(InputStream is) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(is, "utf-8"));
        char[] chars = new char[4096];
        int length = r.read(chars, 0, chars.length);
        ParseState state = ParseState.NORMAL;
        boolean inSection = false;
        String section = null;
        String key = null;
        StringBuilder val = new StringBuilder();
        while (length >= 0) {
            for (int i = 0; i < length; i++) {
                char c = chars[i];
                // 进入注释模式后，直到一行结束为止
                if (state == ParseState.COMMENT) {
                    if (c == '\r' || c == '\n') {
                        state = ParseState.NORMAL;
                    } else {
                        continue;
                    }
                }
                // 转义符后一个字符直接添加到值中
                if (state == ParseState.ESCAPE) {
                    val.append(c);
                    if (c == '\r') {
                        // Windows 文件以 \r\n 结尾，考虑转义情况
                        state = ParseState.ESC_CRNL;
                    } else {
                        state = ParseState.NORMAL;
                    }
                    continue;
                }
                // The switch is reached only in NORMAL or ESC_CRNL state, since comment and escape
                // characters are handled above.
                switch (c) {
                // A comment may start after a value on the same line; the text collected before it
                // is still stored at line end. For example, "name=foo ; note" stores foo.
                case ';':
                case '#':
                    state = ParseState.COMMENT;
                    break;
                // The backslash itself is not stored; only the character after it is.
                case '\\':
                    state = ParseState.ESCAPE;
                    break;
                case ':':
                case '=':
                    // Only the first separator ends the key; later ones stay in the value, so
                    // "a=b:c" gives key a and value b:c.
                    if (key == null) {
                        key = val.toString().trim();
                        val = new StringBuilder();
                    } else {
                        val.append(c);
                    }
                    break;
                // Any unescaped [ discards the text collected so far and starts a section name, so
                // a value cannot hold a bare [.
                case '[':
                    val = new StringBuilder();
                    inSection = true;
                    break;
                case ']':
                    if (inSection) {
                        section = val.toString().trim();
                        val = new StringBuilder();
                        // A repeated section header replaces the earlier Properties with an empty
                        // one, dropping the keys read before it.
                        sectionProps.put(section, new Properties());
                        inSection = false;
                    } else {
                        val.append(c);
                    }
                    break;
                case '\n':
                case '\r':
                    if (state == ParseState.ESC_CRNL && c == '\n') {
                        // 转义换行的后半部分
                        val.append(c);
                        state = ParseState.NORMAL;
                        break;
                    }
                    // A pair is stored only when a separator set the key and some text followed,
                    // so a line like "a=" with nothing after it is dropped. The key is cleared at
                    // every line end either way.
                    if ((val.length() > 0)) {
                        String value = val.toString().trim();
                        val = new StringBuilder();

                        if (key != null) {                           
                            if (section == null) {
                                setDefaultValue(key, value);
                            } else {
                                setSectionValue(section, key, value);
                            }
                        }
                    }
                    key = null;
                    break;

                default:
                    val.append(c);
                    break;
                }
            }
            length = r.read(chars, 0, chars.length);
        }

        // Stores the last pair when the input does not end with a line break.
        if (val.length() > 0) {
            String value = val.toString().trim();
            val = new StringBuilder();

            if (key != null) {                
                if (section == null) {
                    setDefaultValue(key, value);
                } else {
                    setSectionValue(section, key, value);
                }
            }
        }
    }

    
    public void setDefaultValue(String key, String value) {
        this.defaultProps.setProperty(key, value);
    }

    
    /**
     * Returns null when either the section or the key is absent.
     */
    public String getSectionValue(String section, String key) {
        Properties p = sectionProps.get(section);
        return p == null ? null : p.getProperty(key);
    }

  
    /**
     * Creates the section on first use; a repeated key keeps the last value written.
     */
    public void setSectionValue(String section, String key, String value) {
        Properties p = sectionProps.get(section);
        if (p == null) {
            p = new Properties();
            sectionProps.put(section, p);
        }
        p.setProperty(key, value);
    }

  
    public Iterator<String> sectionNames() {
        return this.sectionProps.keySet().iterator();
    }

}
