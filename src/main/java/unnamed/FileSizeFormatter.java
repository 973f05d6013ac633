/*
 * Turns a byte count into a short label with 1024-based Byte, KB, MB and GB steps and two
 * decimals.
 */
package unnamed;

import java.text.DecimalFormat;

public class FileSizeFormatter {

    public String formatSize(long size)
    {
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        String formattedSize="";
        // Negative counts also land here, so -5 gives "-5 Byte".
        if(size<1024)
        {
            formattedSize=size+" Byte";
        }
        else if(size<1048576)
        {
            // An exact unit boundary gets a bare "1 KB". Other values use the pattern, e.g. 1536 /
            // 1024.0 = 1.5 gives "1.50 KB".
            if(size==1024)
            {
                formattedSize="1 KB";
            }
            else
            {
                formattedSize=decimalFormat.format((float)(size/1024.0))+" KB";
            }

        }
        else if(size<1073741824)
        {
            if(size==1048576)
            {
                formattedSize="1 MB";
            }
            else
            {
                formattedSize=decimalFormat.format((float)(size/1048576.0))+" MB";
            }
        }
        else
        {
            // There is no larger unit, so 1099511627776 bytes prints as "1024.00 GB".
            if(size==1073741824)
            {
                formattedSize="1 GB";
            }
            else
            {
                formattedSize=decimalFormat.format((float)(size/1073741824.0))+" GB";
            }
        }
        return formattedSize;
    }
}
