/*
 * Builds a new object-storage client on each call from the endpoint and access key pair held in
 * AppConstants, wrapped in a plain-text credential provider. The configuration sets 15-second
 * connection and socket timeouts, five concurrent requests and two retries, and sends the
 * endpoint's authority as the Host header.
 */
package unnamed;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

public class OssClientFactory {
    public static OSSClient createOssClient(Context context) {
        String endpoint = AppConstants.ossEndpoint;
        String accessKeyId = AppConstants.ossAccessKeyId;
        String accessKeySecret = AppConstants.ossAccessKeySecret;
        OSSPlainTextAKSKCredentialProvider provider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试2次
        conf.setIpWithHeader(android.net.Uri.parse(endpoint).getAuthority()); // 端点为IP时的Host
        return new OSSClient(context, endpoint, provider, conf);
    }
}
