/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, under the key passed
 * to the constructor. encrypt puts a fresh random 16-byte IV in front of the ciphertext, and
 * decrypt takes the first 16 bytes back out as the IV. Each method prints any exception from the
 * cipher and returns null.
 */
package com.solberel.Uboche4Client.aes;

import com.google.common.primitives.Bytes;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {

	private byte[] mKey=null;
	public AES(byte[] key){
		mKey=key;
	}
	
	public byte[] decrypt(byte[] data) {
        // 先分离出前16个字节得到IV向量
		byte[] iv=new byte[16];
		// Data must hold at least 16 bytes. Shorter input throws here, outside the try block,
		// instead of returning null.
		System.arraycopy(data, 0, iv, 0, 16);
        // 分离出待解密的数据
		byte[] realData=new byte[data.length-16];
		System.arraycopy(data, 16, realData, 0, data.length-16);
        // 解密
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(mKey, "AES"), new IvParameterSpec(iv));
            // A wrong key or damaged data that breaks the padding throws here, and the method then
            // returns null.
            byte[] result = cipher.doFinal(realData);
            return result;
        } catch(Exception e) {
        	e.printStackTrace();
        }
        return null;
    }

	/**
     * 返回随机产生的iv向量
     */
    private static byte[] iv() {
        byte[] iv = new byte[16];
        SecureRandom rd = new SecureRandom();
        rd.nextBytes(iv);
        return iv;
    }

    public byte[] encrypt(byte[] data) {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec skeySpec = new SecretKeySpec(mKey, "AES");
            // A new IV for every call means the same plaintext encrypts differently each time.
            byte[] iv = iv();
            IvParameterSpec paramSpec = new IvParameterSpec(iv);
            //初始化加密器
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, paramSpec);
            // The ciphertext is the plaintext rounded up to the next multiple of 16. For example,
            // 20 bytes of input give 32 bytes, or 48 in all with the IV.
            byte[] realData =cipher.doFinal(data);
            // 前面加上iv偏移向量（解密时需要用）
            return Bytes.concat(paramSpec.getIV(), realData);
        } catch(Exception e) {
        	e.printStackTrace();
        }
        return null;
    }
	
}
