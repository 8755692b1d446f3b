/*
 * Renders the bar pattern from a subclass's encodeBits into a ZXing BitMatrix. Each true entry
 * becomes a full-height filled column, and the side margin comes from the MARGIN hint or defaults
 * to 10.
 */
package barcode.writer;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public abstract class OneDimensionalWriter {

  public BitMatrix encode(String contents, int height, Map hints) throws WriterException {

    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (height < 0) {
      throw new IllegalArgumentException("Negative size is not allowed. Input: 1x" + height);
    }

    EncodeHintType key = EncodeHintType.MARGIN;
    // hints must be an EnumMap, and the margin is read through toString, so an Integer or a
    // numeric String both work.
    EnumMap hintMap = (EnumMap) hints;
    int sideMargins =
        hintMap.containsKey(key) ? Integer.parseInt(hintMap.get(key).toString()) : 10;

    boolean[] code = encodeBits(contents);
    int codeWidth = code.length + sideMargins;

    // With 67 pattern bits and margin 10: codeWidth 77, widthResult 77, multiple 1, leftPadding
    // (77-67)/2 = 5, so bars occupy columns 5 to 71.
    int widthResult = Math.max(1, codeWidth);
    // A height of 0 becomes 1, so the matrix always has at least one row.
    int heightResult = Math.max(1, height);

    int multiple = widthResult / codeWidth;
    int leftPadding = (widthResult - code.length * multiple) / 2;

    BitMatrix output = new BitMatrix(widthResult, heightResult);
    int outputX = leftPadding;
    for (int inputX = 0; inputX < code.length; inputX++, outputX += multiple) {
      if (code[inputX]) {
        output.setRegion(outputX, 0, multiple, heightResult);
      }
    }

    return output;
  }

  public abstract boolean[] encodeBits(String contents);

}
