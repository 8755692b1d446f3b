/*
 * Decrypts a Base64 text with AES in CBC mode, taking both key and IV from one embedded Base64
 * string, and returns the plain text as UTF-8, or an empty string when any step fails.
 */
package fendadex.core;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesDecryptor {
    public static String decrypt(String cipherText) {
        try {
            byte[] encryptedBytes = Base64.decode(cipherText.getBytes("UTF-8"), Base64.NO_WRAP | Base64.NO_PADDING);

            // decodes encoded key to byte array
            byte[] keyBytes = Base64.decode("l+D5pMJy6INZeIj1mHNOa7ejsuJOuQdB5OPgVJZbwJ4".getBytes("UTF-8"), Base64.NO_WRAP | Base64.NO_PADDING);

            // divides byte array into key and initial vector
            byte[] decryptKeyBytes = Arrays.copyOfRange(keyBytes, 0, 16);
            // Bytes 0 to 15 become the key and bytes 16 to 31 the IV, so the two ranges never
            // overlap.
            byte[] decryptVBytes = Arrays.copyOfRange(keyBytes, 16, 32);

            // convert to initial vector
            IvParameterSpec ivParameterSpec = new IvParameterSpec(decryptVBytes);

            //convert to AES key
            SecretKeySpec secretKeySpec = new SecretKeySpec(decryptKeyBytes, "AES");

            //start decoding
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

            // getOutputSize can exceed the real plain text because padding is stripped only in
            // doFinal; outputSize counts the bytes actually written, so copyOf trims the rest.
            byte[] decodedBytes = new byte[cipher.getOutputSize(encryptedBytes.length)];
            int outputSize = cipher.update(encryptedBytes, 0, encryptedBytes.length, decodedBytes, 0);
            outputSize += cipher.doFinal(decodedBytes, outputSize);

            return new String(Arrays.copyOf(decodedBytes, outputSize), "UTF-8");
        } catch (Exception e) {
            // Bad Base64, bad padding or a null input all end here.
            return "";
        }
    }
}
