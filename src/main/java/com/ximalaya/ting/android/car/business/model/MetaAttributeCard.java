/*
 * Describes one category card for a metadata browsing page together with its list of sub-entries,
 * and its Gson names match the snake_case keys of a JSON array. The built-in DATA string holds
 * five such cards, so the same shape can be filled without a server reply. Each card stores its
 * icon as an index that getIcon turns into a drawable resource through a fixed table, while each
 * child entry carries a number:label attribute string and a display title.
 */
package com.ximalaya.ting.android.car.business.model;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.R;

import java.io.Serializable;
import java.util.List;

/**
 * Written with Java serialization, and the child list is written along with the card, so
 * ChildMetadatas must also stay Serializable or writing a card fails with
 * NotSerializableException.
 */
public class MetaAttributeCard implements Serializable {



    /**
     * Keep this fixed while the fields stay compatible, because changing it makes cards that were
     * already serialized fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 6818753503319312266L;
    /**
     * Holds five cards in display order with icon values 0 to 4, one for each entry of the
     * drawable table below, and every card and child has category_id 6. Each metadata_attributes
     * value has the form number:label. In the last four cards every child shares one number, while
     * the first card mixes two. A child's title need not match its label, as in the second card.
     * The text is not strict JSON: keys are unquoted and strings single-quoted, so it parses only
     * with a lenient reader. A card with icon 5 or higher also needs a new drawable, or getIcon
     * throws.
     */
    public static final String DATA = "[\n" +
            "  {\n" +
            "    category_id: 6,\n" +
            "    title: '听故事',\n" +
            "    icon: 0,\n" +
            "    page: 'Metadata',\n" +
            "    child_metadatas: [\n" +
            "      {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '160:童话神话',\n" +
            "        title: '童话神话'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '160:小说名著',\n" +
            "        title: '小说名著'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '160:诗歌散文',\n" +
            "        title: '诗歌散文'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '160:传记',\n" +
            "        title: '传记'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '160:绘本',\n" +
            "        title: '绘本'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '164:动画片',\n" +
            "        title: '动画片'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '164:动漫电影',\n" +
            "        title: '动漫电影'\n" +
            "      }\n" +
            "    ]\n" +
            "  }, {\n" +
            "    category_id: 6,\n" +
            "    title: '学知识',\n" +
            "    icon: 1,\n" +
            "    page: 'Metadata',\n" +
            "    child_metadatas: [\n" +
            "      {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '8:科普百科',\n" +
            "        title: '科普百科'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '8:少儿国学',\n" +
            "        title: '国学诗词'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '8:学科教育',\n" +
            "        title: '小学教材'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '8:少儿艺术',\n" +
            "        title: '少儿艺术'\n" +
            "      }\n" +
            "    ]\n" +
            "  }, {\n" +
            "    category_id: 6,\n" +
            "    title: '唱儿歌',\n" +
            "    icon: 2,\n" +
            "    page: 'Metadata',\n" +
            "    child_metadatas: [\n" +
            "      {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '162:中文儿歌',\n" +
            "        title: '中文儿歌'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '162:童谣',\n" +
            "        title: '童谣'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '162:轻音乐',\n" +
            "        title: '轻音乐'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '162:外语儿歌',\n" +
            "        title: '外语儿歌'\n" +
            "      }\n" +
            "    ]\n" +
            "  }, {\n" +
            "    category_id: 6,\n" +
            "    title: '说英语',\n" +
            "    icon: 3,\n" +
            "    page: 'Metadata',\n" +
            "    child_metadatas: [\n" +
            "      {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '165:分级阅读',\n" +
            "        title: '分级阅读'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '165:自然拼读',\n" +
            "        title: '自然拼读'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '165:综合英语',\n" +
            "        title: '综合英语'\n" +
            "      }\n" +
            "    ]\n" +
            "  }, {\n" +
            "    category_id: 6,\n" +
            "    title: '家长课堂',\n" +
            "    icon: 4,\n" +
            "    page: 'Metadata',\n" +
            "    child_metadatas: [\n" +
            "      {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '170:教育理念',\n" +
            "        title: '教育理念'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '170:亲子关系',\n" +
            "        title: '亲子关系'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '170:亲子共读',\n" +
            "        title: '亲子共读'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '170:父母课堂',\n" +
            "        title: '父母课堂'\n" +
            "      }, {\n" +
            "        category_id: 6,\n" +
            "        metadata_attributes: '170:教育通谈',\n" +
            "        title: '教育通谈'\n" +
            "      }\n" +
            "    ]\n" +
            "  }\n" +
            "]";


    // indexed by the "icon" field
    private static final int[] DRAWABLES = new int[]{
            R.drawable.ic_car_listen_metadata,
            R.drawable.ic_car_study_metadata,
            R.drawable.ic_car_sing_metadata,
            R.drawable.ic_car_english_metadata,
            R.drawable.ic_car_parent_clv_metadata
    };
    /**
     * Stored as long here, while ChildMetadatas keeps the same category_id key as int.
     */
    @SerializedName("category_id")
    private long categoryId;
    @SerializedName("title")
    private String title;
    /**
     * Holds an index into the drawable table, not a resource id, so the serialized card never
     * holds a resource id, which can change from one build to the next.
     */
    @SerializedName("icon")
    private int icon;
    @SerializedName("page")
    private String page;
    /**
     * Gson leaves this null when the JSON has no child_metadatas key, because absent fields keep
     * their Java default.
     */
    @SerializedName("child_metadatas")
    private List<ChildMetadatas> childMetadatas;

    public long getCategoryId() {
        return categoryId;
    }

    public List<ChildMetadatas> getChildMetadatas() {
        return childMetadatas;
    }

    /**
     * Returns DRAWABLES[icon], which is not the value setIcon stored. For example, an icon of 3
     * yields the id of ic_car_english_metadata. Any icon outside 0 to 4, negative ones included,
     * throws ArrayIndexOutOfBoundsException, and a missing icon key leaves 0, which maps to the
     * first drawable.
     */
    public int getIcon() {
        return DRAWABLES[icon];
    }

    public String getPage() {
        return page;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setChildMetadatas(List<ChildMetadatas> childMetadatas) {
        this.childMetadatas = childMetadatas;
    }

    /**
     * Takes the table index, the same value the icon JSON key carries, not a drawable id.
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One entry under a card: metadataAttributes holds the number:label string, and title holds
     * the display text, which may differ from the label.
     */
    public static class ChildMetadatas implements Serializable {
        /**
         * A version id of its own, separate from the outer class, with the same compatibility
         * rule.
         */
        private static final long serialVersionUID = -1462153530760681871L;
        /**
         * An int here against a long in the outer card, so a JSON value beyond the int range fails
         * to parse into this field.
         */
        @SerializedName("category_id")
        private int categoryId;
        @SerializedName("title")
        private String title;
        @SerializedName("metadata_attributes")
        private String metadataAttributes;

        public int getCategoryId() {
            return categoryId;
        }

        public String getMetadataAttributes() {
            return metadataAttributes;
        }

        public String getTitle() {
            return title;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setMetadataAttributes(String metadataAttributes) {
            this.metadataAttributes = metadataAttributes;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
