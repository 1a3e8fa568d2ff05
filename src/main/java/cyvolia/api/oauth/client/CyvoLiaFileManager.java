/*
 * Reads a text file from the application's assets. It first reads all bytes so EncodingChecker can
 * guess the charset, then rewinds the same stream and decodes it line by line with that charset.
 */
package cyvolia.api.oauth.client;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * ファイルを管理するクラス
 */
class CyvoLiaFileManager {
    
    private Context mContext;

    CyvoLiaFileManager(Context context) {
        super();
        mContext = context;
    }
    
    /**
     * アセットファイルを読み込む
     * 
     * @param path ファイルパス
     * @return コンテンツ
     * @throws CyvoLiaException
     */
    String readAssetsFileContents(String path) throws CyvoLiaException{
        InputStream is = null;
        try{
            is = mContext.getResources().getAssets().open(path);
            // The charset guess needs the whole content, so every byte is read first.
            String encode = EncodingChecker.getEncoding(readAll(is));

            // The decoding pass depends on reset returning the stream to its start, so it sees the
            // same bytes readAll consumed.
            is.reset();
            InputStreamReader sr = new InputStreamReader( is ,encode);
            BufferedReader br = new BufferedReader(sr);

            StringBuilder html = new StringBuilder();
            String str;
            while((str = br.readLine()) != null){
                // Every line, including the last, gets a trailing newline, so CRLF endings become
                // LF and non-empty content always ends with a newline.
                html.append(str + "\n");
            }
            br.close();
            return html.toString();
        }catch(IOException e){
            // Failures while opening, reading or decoding all surface as FILE_READ_ERROR.
            throw new CyvoLiaException(e.getMessage(), e, ErrorCode.FILE_READ_ERROR);
        }
    }
    
    /**
     * リソースの読み込み
     * @param is 入力ストリーム
     * @return byte[]
     * @throws IOException
     */
    public byte[] readAll(InputStream is) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // Loops until read returns -1, so the result holds the full stream however long it is.
        while ((len = is.read(buffer)) >= 0)
        {
            baos.write(buffer, 0, len);
        }
        return baos.toByteArray();
    }
}
