/*
 * Supplies fixed Chinese labels and a scrollable privacy-policy body as ready-made composable
 * lambdas for dialogs and buttons elsewhere in the app. Lambdas typed with a RowScope receiver fit
 * button content slots, which Material3 buttons run inside a Row. The plain lambdas fit title or
 * text slots. No state is shared among them.
 */
package com.ixrotra.fingerdrum

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Each property is built once, when the object is first used. Callers can therefore pass the same
 * lambda instance on every recomposition instead of making a new one each time. A RowScope lambda
 * can only be invoked where a RowScope receiver is available.
 */
object ComposableSingletons {
    // 隐私政策对话框“关闭”按钮文本
    internal val closeButtonText: @Composable RowScope.() -> Unit = {
        Text("关闭")
    }

    // 隐私政策标题 Lambda
    internal val privacyPolicyTitle: @Composable () -> Unit = {
        Text("隐私政策")
    }

    // 隐私政策正文 Lambda
    internal val privacyPolicyText: @Composable () -> Unit = {
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
        ) {
            // trimIndent removes the indentation the lines share and drops the blank first and
            // last lines, so the source indentation does not appear on screen. The parent Column's
            // verticalScroll lets text taller than its container scroll. rememberScrollState keeps
            // the scroll position across recompositions.
            Text(
                text = """
                    手指节拍隐私政策
                    更新日期：2026年11月12日
                    生效日期：2026年11月12日

                    一、引言

                    手指节拍（以下简称「本应用」）由陈立（以下简称「我们」）开发和运营。我们非常重视您的个人信息和隐私保护。本隐私政策将帮助您了解我们如何收集、使用、存储和保护您的个人信息。

                    二、我们收集的信息

                    本应用的基础功能（三组鼓的演奏与切换）为单机功能，不收集任何个人信息。

                    本应用全部功能免费开放，不提供任何付费购买、内购或订阅，不使用华为应用内支付（HMS Core IAP），因此不涉及订单信息、支付信息或购买凭证的采集。

                    本应用不会收集您的姓名、电话号码、电子邮箱等个人身份信息；
                    不会收集您的位置信息；
                    不会访问您的通讯录、相册、摄像头等设备信息；
                    不使用任何第三方广告或数据分析工具。

                    三、信息的使用

                    本应用不采集任何订单信息，也不存在付费功能相关的信息使用场景。

                    四、信息的共享和披露

                    我们不会向任何第三方共享、出售或披露您的个人信息。本应用不接入任何支付服务，也不向任何第三方发送数据。

                    五、数据安全

                    打击垫映射、录音序列等设置仅保存在您本机的应用沙箱内，我们不在服务器存储任何信息，也不会上传任何数据到我们的服务器。

                    六、您的权利

                    您可以随时卸载本应用，本地数据将随之删除。

                    七、隐私政策的更新

                    我们可能会不时更新本隐私政策。更新后的内容将在本页面公布。

                    八、联系我们

                    如果您对本隐私政策有任何疑问，请通过以下方式联系我们：
                    邮箱：developer@mail.example

                    九、确认与同意

                    点击「同意」即表示您已阅读并同意本隐私政策。
                """.trimIndent()
            )
        }
    }

    // “同意”按钮文本
    internal val agreeButtonText: @Composable RowScope.() -> Unit = {
        Text("同意")
    }

    // “不同意”按钮文本
    internal val disagreeButtonText: @Composable RowScope.() -> Unit = {
        Text("不同意")
    }

    // 隐私政策链接文本 Lambda
    internal val privacyLinkText: @Composable () -> Unit = {
        Text("隐私政策")
    }

    // “查看完整隐私政策”按钮文本
    internal val viewFullPolicyButtonText: @Composable RowScope.() -> Unit = {
        Text("查看完整隐私政策")
    }

    // “恢复购买”按钮文本
    internal val restorePurchaseButtonText: @Composable RowScope.() -> Unit = {
        Text("恢复购买")
    }

    // “取消”按钮文本
    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text("取消")
    }

    // “解锁完整版”标题
    internal val unlockFullVersionTitle: @Composable () -> Unit = {
        Text("解锁完整版")
    }
}
