/*
 * Static logger that writes lines of the form "<d.b output> tag : msg" to logStream, and only
 * while enabled is true. Both methods share the three static fields.
 */
package talmevio;

import java.io.FileOutputStream;
import java.io.IOException;

public final class DebugLog {
    public static int logLevel = 1;
    public static boolean enabled = false;
    public static FileOutputStream logStream = null;

    public static void logInfo(String tag, String msg){
        // With the defaults (level 1, enabled false) this returns at once, so nothing is written.
        if(logLevel < 3 && !enabled){
            return;
        }
        // A null message becomes empty, so the line still carries the tag.
        if(msg == null){
            msg = "";
        }
        if(enabled){
            String logContent = com.tencent.could.component.common.eventreport.utils.d.b(LogPatterns.PATTERN2.pattern) + " " + tag + " : " + msg + "\n";
            try{
                // A null stream makes enabled logging a silent no-op, and write errors are printed
                // and dropped.
                if(logStream != null){
                    logStream.write(logContent.getBytes());
                    logStream.flush();
                }
            }catch(IOException e){
                e.printStackTrace();
            }
        }
    }

    public static void logDebug(String tag, String msg){
        // Same gate as logInfo but with a threshold of 6; a null msg is written as "null" by
        // string concatenation.
        if(logLevel < 6 && !enabled){
            return;
        }
        if(enabled){
            String logContent = com.tencent.could.component.common.eventreport.utils.d.b(LogPatterns.PATTERN2.pattern) + " " + tag + " : " + msg + "\n";
            try{
                if(logStream != null){
                    logStream.write(logContent.getBytes());
                    logStream.flush();
                }
            }catch(IOException e){
                e.printStackTrace();
            }
        }
    }
}
