/*
 * Exposes one SharedPreferences file as a read-only cursor with exactly one row and one column per
 * requested key. The constructor fixes the column list, taken from the caller or from every key in
 * the file. The row is built lazily into a CursorWindow the first time getCount or a move needs
 * it. fillWindow(int) manages the window and the cached count, while fillWindow(CursorWindow)
 * reads each key's value, picks its column type through getType and writes it into row 0;
 * setWindow resets the cached count so the next getCount rebuilds it.
 */
package com.ximalaya.ting.android.util.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.AbstractWindowedCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.os.Build;

import java.sql.Blob;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SharedPreferencesCursor extends AbstractWindowedCursor {
    
    /**
     * Marks that the row count has not been computed yet.
     */
    static final int NO_COUNT = -1;
    private Map<String, Integer> mColumnNameMap;
    private String[] mColumns;
    private String mSharedFileName;
    private int mCount = NO_COUNT;
    private SharedPreferences sharedPreferences;

    public SharedPreferencesCursor(Context context, String sharedFileName,String[] columnsName) {
       
    	this.mSharedFileName = sharedFileName;
        sharedPreferences = context.getSharedPreferences(sharedFileName, Context.MODE_PRIVATE);
        if(sharedPreferences == null){
            mColumns = new String[0];
        }else{
            // With no columns passed in, every key present in the file becomes a column, in the
            // iteration order of getAll's key set.
            Set<String> keys = sharedPreferences.getAll().keySet();
            if(columnsName == null){
                int i = 0;
                columnsName = new String[keys.size()];
                for(Iterator<String> it = keys.iterator(); it.hasNext(); i++) {  
                    columnsName[i] = it.next();
                }  
            }  
            
            mColumns = columnsName;
        } 
       
    }
    
    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        // Make sure the row at newPosition is present in the window
        if (mWindow == null || newPosition < mWindow.getStartPosition() ||
                newPosition >= (mWindow.getStartPosition() + mWindow.getNumRows())) {
            fillWindow(newPosition);
        }
        
        return true;
    }
    
    @Override
    public int getCount() {
        if (mCount == NO_COUNT) {
            // The first call builds the window. The count becomes 1 when the row was written, 0
            // when there are no columns or a value could not be stored, and -1 when the row could
            // not be allocated.
            fillWindow(0);
        }
        return mCount;
    }

    private void fillWindow(int requiredPos) {
        
        clearOrCreateWindow(mSharedFileName);
        try {
            // The count is cached only on the first fill; later refills keep the earlier count.
            if (mCount == NO_COUNT) {
                mCount = fillWindow(mWindow);
            } else {
                fillWindow(mWindow);
            }
            
        } catch (RuntimeException ex) {
            closeWindow();
            throw ex;
        }
        
    }
    
    @Override
    public int getColumnIndex(String columnName) {
        // Create mColumnNameMap on demand
        if (mColumnNameMap == null) {
            String[] columns = mColumns;
            int columnCount = columns.length;
            // Capacity equals the column count with load factor 1, so the map never rehashes. A
            // duplicate column name maps to its last index, and an unknown name yields -1.
            HashMap<String, Integer> map = new HashMap<String, Integer>(columnCount, 1);
            for (int i = 0; i < columnCount; i++) {
                map.put(columns[i], i);
            }
            mColumnNameMap = map;
        }
     
        Integer i = mColumnNameMap.get(columnName);
        if (i != null) {
            return i.intValue();
        } else {
            return -1;
        }
    }
    
    @Override
    public String[] getColumnNames() {
        return mColumns;
    }
    
    @Override
    public void setWindow(CursorWindow window) {
        super.setWindow(window);
        mCount = NO_COUNT;
    }
    
    /**
     * Reads the whole preference map on each call and maps the stored value's class to a cursor
     * field type. Absent keys and values of any other class give FIELD_TYPE_NULL.
     */
    public int getType(String key){
        Object object = sharedPreferences.getAll().get(key);
        int type = Cursor.FIELD_TYPE_NULL;
        if(object != null){
            if(object instanceof Integer){
                type = Cursor.FIELD_TYPE_INTEGER;
            }else if(object instanceof Float  || object instanceof Double){
                type = Cursor.FIELD_TYPE_FLOAT;
            }else if(object instanceof Blob){
                type = Cursor.FIELD_TYPE_BLOB;
            }else if((object instanceof String)){
                type = Cursor.FIELD_TYPE_STRING;
            }
        }
        return type;
    }
    private void clearOrCreateWindow(String name) {
        if (mWindow == null&&Build.VERSION.SDK_INT >= 15) {
            mWindow = new CursorWindow(name);
        } else {
            mWindow.clear();
        }
    }
    
    private void closeWindow() {
        if (mWindow != null) {
            mWindow.close();
            mWindow = null;
        }
    }
    
    // Puts all preference values into a single row, one column per key
    private int fillWindow(CursorWindow window) {
        // index counts the columns written and is turned into the row count on return; with three
        // keys all written, index ends at 3 and the method returns 1.
        int index = 0;
        int columnCount = getColumnCount();
        
        window.clear();
        window.setStartPosition(0);
        window.setNumColumns(columnCount);
     
        // allocRow adds row 0; if it fails, the method reports -1 without writing anything.
        if (window.allocRow()) {
            String cursorKeys[] = mColumns;
            for (int i = 0; i < cursorKeys.length; i++,index++) {
                    
                boolean put = false;
                String key = cursorKeys[i];
                int type = getType(key);
                switch (type) {
                    case Cursor.FIELD_TYPE_NULL:
                        
                        put = window.putNull(0, index);
                        break;
                    // Blob values write nothing and leave put false, which drops the row and makes
                    // the count 0.
                    case Cursor.FIELD_TYPE_BLOB:
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        
                        // Float values are widened to double in the window; integers likewise
                        // become longs.
                        put = window.putDouble(
                                              sharedPreferences.getFloat(key, 0.0f),
                                              0, index);
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        
                        put = window.putLong(
                                               sharedPreferences.getInt(key, 0),
                                              0, index);
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                    default:
                        String dataString = sharedPreferences.getString(key, "");
                        if (dataString != null) {
                            put = window.putString(dataString, 0, index);
                        } else {
                            put = window.putNull(0, index);
                        }
                        break;
                }
                // Any cell the window cannot store discards the whole row and reports zero rows.
                if (!put) {
                    window.freeLastRow();
                    return 0;
                }
          }
       }else{
           index = -1;
       }
        
        // Zero columns leave index at 0, so an empty column list yields a count of 0.
        return index > 0 ? 1 : index;
    }
}
